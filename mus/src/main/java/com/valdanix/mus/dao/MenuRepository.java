/*
 * Spring Data JPA access to Menu rows: single-menu lookup by code or name within a tenant, child
 * lookup by parent id, and a bulk delete of a tenant's menus.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.entity.Menu;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface MenuRepository extends JpaRepository<Menu, String>,JpaSpecificationExecutor<Menu>{

	Menu findByCodeAndTenantId(String code,String tenantId);
	
	Menu findByNameAndTenantId(String name,String tenantId);
	
	/**
	 * Root menus written by InitMenu carry parentId "-1", so passing "-1" returns the roots of
	 * every tenant, not of one.
	 */
	List<Menu> findByParentId(String parentId);
	
	@Modifying
	@Transactional
	@Query("delete from Menu m where m.tenantId = ?1")
	void deleteByTenantId(String tenantId);
}
