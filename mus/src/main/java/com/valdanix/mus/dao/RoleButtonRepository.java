/*
 * Spring Data JPA access to the role-to-button link table. Derived finders read links by role, by
 * button, or by a role and one or many buttons. JPQL joins turn a role's links into the linked
 * Button rows or into ButtonDto projections. Bulk deletes drop links by role, by button, by a role
 * and button pair, or by tenant.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.api.constant.ButtonType;
import com.valdanix.mus.api.dto.ButtonDto;
import com.valdanix.mus.entity.Button;
import com.valdanix.mus.entity.RoleButton;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface RoleButtonRepository extends JpaRepository<RoleButton, String>,JpaSpecificationExecutor<RoleButton>{

	List<RoleButton> findByRoleId(String roleId);
	
	List<RoleButton> findByButtonId(String buttonId);
	
	List<RoleButton> findByRoleIdIn(List<String> roleIds);
	
	RoleButton findByRoleIdAndButtonId(String roleId,String buttonId);
	
	List<RoleButton> findByRoleIdAndButtonIdIn(String roleId,List<String> buttonIds);
	
	/**
	 * The constructor expression passes nine fields in a fixed order, so the ButtonDto constructor
	 * must accept exactly these types in this order or query parsing fails at startup.
	 */
	@Query("select new com.valdanix.mus.api.dto.ButtonDto(b.id, b.createTime, b.lastUpdateTime, b.name, b.code, b.path, b.type, b.menuId, b.tenantId)  from Button b, RoleButton rb where rb.buttonId = b.id and rb.roleId=?1")
	List<ButtonDto> findButtonByRoleId(String roleId);
	
	/**
	 * Filters the role's linked buttons by the ButtonType passed in, e.g. ROUTE or BUTTON.
	 */
	@Query("select b from Button b, RoleButton rb where rb.buttonId = b.id and rb.roleId=?1 and b.type=?2")
	List<Button> findByRoleIdAndType(String roleId, ButtonType type);
	
	/**
	 * Despite the name, the literal 'MENU' also restricts results to buttons whose type is MENU;
	 * buttons of other types on the same menu are left out.
	 */
	@Query("select b from Button b, RoleButton rb where rb.buttonId = b.id and rb.roleId=?1 and b.type='MENU' and b.menuId=?2")
	List<Button> findByRoleIdAndMenuId(String roleId,String menuId);
	
	@Modifying
	@Transactional
	@Query("delete from RoleButton rb where rb.roleId = ?1")
	void deleteByRoleId(String roleId);
	
	@Modifying
	@Transactional
	@Query("delete from RoleButton rb where rb.buttonId = ?1")
	void deleteByButtonId(String buttonId);

	@Modifying
	@Transactional
	@Query("delete from RoleButton rb where rb.roleId = ?1 and rb.buttonId = ?2")
	void deleteByRoleIdAndButtonId(String roleId, String buttonId);

	@Modifying
	@Transactional
	@Query("delete from RoleButton rb where rb.roleId = ?1 and rb.buttonId in ?2")
	void deleteByRoleIdAndButtonIdIn(String roleId, List<String> buttonIds);

	/**
	 * The tenant is reached through Role, so this must run before RoleRepository.deleteByTenantId;
	 * once the roles are gone the subquery matches nothing and the links stay.
	 */
	@Modifying
	@Transactional
	@Query("delete from RoleButton where roleId in (select r.id from Role r where r.tenantId = ?1) ")
	void deleteByTenantId(String tenantId);
}
