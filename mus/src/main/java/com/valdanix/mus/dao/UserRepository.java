/*
 * Spring Data JPA access to User rows. It finds users by username, by username within a tenant, by
 * type within a tenant, or all users of a tenant, and bulk-deletes a tenant's users.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.api.constant.UserType;
import com.valdanix.mus.entity.User;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface UserRepository extends JpaRepository<User, String>,JpaSpecificationExecutor<User>{

	/**
	 * Not scoped by tenant, so the same username in two tenants makes this single-result call
	 * fail.
	 */
	User findByUsername(String username);
	
	User findByUsernameAndTenantId(String username, String tenantId);

	/**
	 * Same result as findByTypeAndTenantId with the SYS type, but with the type fixed as a
	 * literal.
	 */
	@Query("select u from User u where u.tenantId = ?1 and u.type = 'SYS'")
	User findAdmin(String tenantId);

	User findByTypeAndTenantId(UserType type, String tenantId);

	List<User> findByTenantId(String tenantId);

	@Modifying
	@Transactional
	@Query("delete from User u where u.tenantId = ?1")
	void deleteByTenantId(String tenantId);
	
}
