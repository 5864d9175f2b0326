/*
 * Spring Data JPA access to the role-to-menu link table. It offers finders by role, by menu, or by
 * a role with one or many menus, and a join that projects a role's menus into MenuDto. Bulk
 * deletes clear links by role, by menu, by a role and menu pair, or by tenant.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.api.dto.MenuDto;
import com.valdanix.mus.entity.RoleMenu;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface RoleMenuRepository extends JpaRepository<RoleMenu, String>,JpaSpecificationExecutor<RoleMenu>{
	
	List<RoleMenu> findByRoleId(String roleId);
	
	List<RoleMenu> findByMenuId(String menuId);
	
	List<RoleMenu> findByRoleIdIn(List<String> roleIds);

	RoleMenu findByRoleIdAndMenuId(String roleId,String menuId);
	
	List<RoleMenu> findByRoleIdAndMenuIdIn(String roleId, List<String> menuIds);
	
	/**
	 * Argument order must match a MenuDto constructor taking these nine values; rows whose menu no
	 * longer exists drop out of the inner join.
	 */
	@Query("select new com.valdanix.mus.api.dto.MenuDto(m.id, m.createTime, m.lastUpdateTime, m.name, m.code, m.path, m.parentId, m.sort, m.tenantId)  from Menu m, RoleMenu rm where rm.menuId = m.id and rm.roleId=?1")
	List<MenuDto> findMenuByRoleId(String roleId);
	
	@Modifying
	@Transactional
	@Query("delete from RoleMenu rm where rm.roleId = ?1")
	void deleteByRoleId(String roleId);

	@Modifying
	@Transactional
	@Query("delete from RoleMenu rm where rm.menuId = ?1")
	void deleteByMenuId(String menuId);

	@Modifying
	@Transactional
	@Query("delete from RoleMenu rm where rm.roleId = ?1 and rm.menuId = ?2")
	void deleteByRoleIdAndMenuId(String roleId, String menuId);

	/**
	 * Finds the tenant's links through Role ids, so it must run while the tenant's roles still
	 * exist.
	 */
	@Modifying
	@Transactional
	@Query("delete from RoleMenu where roleId in (select r.id from Role r where r.tenantId = ?1)")
	void deleteByTenantId(String tenantId);
}
