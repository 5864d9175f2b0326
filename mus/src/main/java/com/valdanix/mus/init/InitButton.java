/*
 * Builds one Button per ButtonEnum constant for a tenant, saves them in a single saveAll, and
 * returns a map from constant to generated id. It needs the menu id map from InitMenu.init, so
 * menus must be created first.
 */
package com.valdanix.mus.init;

import com.valdanix.mus.dao.ButtonRepository;
import com.valdanix.mus.entity.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 初始化按钮
 * 
 */
class InitButton {
	
	
	/**
	 * Returns ids keyed by ButtonEnum; a constant whose menu is missing from menusMap is saved
	 * with a null menu id rather than failing.
	 */
	Map<ButtonEnum, String> init(ButtonRepository buttonRepository, String tenantId, Map<MenuEnum, String> menusMap) {

		Map<ButtonEnum, String> result = new HashMap<>();

		List<Button> list = new ArrayList<>();
		
		for (ButtonEnum buttonEnum : ButtonEnum.values()) {
			// A null owning menu is not used as a map key and leaves the button's menu id null.
			if(null==buttonEnum.getMenu())list.add(newButton(tenantId, null, buttonEnum));
			else
				list.add(newButton(tenantId, menusMap.get(buttonEnum.getMenu()), buttonEnum));
		}
		List<Button> listBack = buttonRepository.saveAll(list);
		// valueOf works because newButton stores name() as the code; a code outside the enum would
		// throw IllegalArgumentException.
		listBack.forEach(b -> result.put(ButtonEnum.valueOf(b.getCode()), b.getId()));

		return result;
	}
	
	Button newButton(String tenantId, String menuId, ButtonEnum buttonEnum) {
		Button button = new Button();
		button.setCode(buttonEnum.name());
		button.setMenuId(menuId);
		button.setName(buttonEnum.getName());
		button.setPath(buttonEnum.getPath());
		button.setType(buttonEnum.getType());
		button.setTenantId(tenantId);
		return button;
	}
}
