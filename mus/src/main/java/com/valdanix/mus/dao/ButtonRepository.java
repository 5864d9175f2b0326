/*
 * Spring Data JPA access to Button rows keyed by a String id. Derived finders return the buttons
 * of one menu or of several menus, or a single button matched by name or code within one menu. Two
 * bulk JPQL deletes remove all buttons of a tenant or of a menu; being bulk statements, they skip
 * entity callbacks and cascades.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.entity.Button;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface ButtonRepository extends JpaRepository<Button, String>,JpaSpecificationExecutor<Button>{

	List<Button> findByMenuId(String menuId);
	
	List<Button> findByMenuIdIn(List<String> menuIds);
	
	/**
	 * Returns one Button or null; more than one match for the name and menu pair makes the call
	 * fail.
	 */
	Button findByNameAndMenuId(String name,String menuId);
	
	Button findByCodeAndMenuId(String code,String menuId);
	
	@Modifying
	@Transactional
	@Query("delete from Button b where b.tenantId = ?1")
	void deleteByTenantId(String tenantId);
	
	@Modifying
	@Transactional
	@Query("delete from Button b where b.menuId = ?1")
	void deleteByMenuId(String menuId);

}
