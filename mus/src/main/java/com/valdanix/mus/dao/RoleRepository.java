/*
 * Spring Data JPA access to Role rows. It lists a tenant's roles, fetches one role by code or by
 * name within a tenant, and bulk-deletes a tenant's roles.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.entity.Role;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface RoleRepository extends JpaRepository<Role, String>,JpaSpecificationExecutor<Role>{

	List<Role> findByTenantId(String tenantId);
	
	/**
	 * Returns null when nothing matches, and throws when the code occurs twice in one tenant,
	 * because the result type is a single Role.
	 */
	@Query("select r from Role r where r.code=?1 and r.tenantId=?2")
	Role findByCodeAndTenantId(String code,String tenantId);
	
	@Query("select r from Role r where r.name=?1 and r.tenantId=?2")
	Role findByNameAndTenantId(String name,String tenantId);

	/**
	 * Delete the tenant's UserRole, RoleMenu and RoleButton links first; their tenant deletes look
	 * roles up by tenantId.
	 */
	@Modifying
	@Transactional
	@Query("delete from Role r where r.tenantId = ?1")
	void deleteByTenantId(String tenantId);
}
