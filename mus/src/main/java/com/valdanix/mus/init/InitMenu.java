/*
 * Creates a tenant's menu rows from MenuEnum in two saveAll passes and returns a map from constant
 * to generated id. Root menus are saved first so their ids exist when children are built.
 * InitButton consumes the returned map to attach buttons to menus.
 */
package com.valdanix.mus.init;

import com.valdanix.mus.dao.MenuRepository;
import com.valdanix.mus.entity.Menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 初始化菜单
 * 
 */
class InitMenu {

	Map<MenuEnum, String> init(MenuRepository menuRepository, String tenantId) {

		Map<MenuEnum, String> result = new HashMap<>();

		List<Menu> root = new ArrayList<>();
		List<Menu> others = new ArrayList<>();
		MenuEnum[] menus = MenuEnum.values();
		for (MenuEnum menuEnum : menus) {
			// Constants without a parent become roots, marked by the parent id "-1".
			if(null==menuEnum.getParent())root.add(newMenu(tenantId, "-1", menuEnum));
		}
		List<Menu> firstBack = menuRepository.saveAll(root);
		// After the first pass the map holds only root ids, which the second pass reads.
		firstBack.forEach(m->result.put(MenuEnum.valueOf(m.getCode()), m.getId()));
		
		for (MenuEnum menuEnum : menus) {
			// Parents are looked up among roots only, so a menu whose parent is itself a child
			// gets a null parent id; nesting is one level deep.
			if(null!=menuEnum.getParent())others.add(newMenu(tenantId, result.get(menuEnum.getParent()), menuEnum));
		}
		List<Menu> secondBack = menuRepository.saveAll(others);
		// Adds the child ids, so the returned map covers every constant.
		secondBack.forEach(m->result.put(MenuEnum.valueOf(m.getCode()), m.getId()));

		return result;
	}

	Menu newMenu(String tenantId, String parentId, MenuEnum menuEnum) {
		Menu menu = new Menu();
		menu.setCode(menuEnum.name());
		menu.setName(menuEnum.getName());
		menu.setParentId(parentId);
		menu.setPath(menuEnum.getPath());
		menu.setSort(menuEnum.getSort());
		menu.setTenantId(tenantId);
		return menu;
	}
}
