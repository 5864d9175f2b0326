/*
 * Spring Data JPA access to the user-to-role link table. It covers finders by user, by role, or by
 * the pair, a join that projects a user's roles into RoleDto, and bulk deletes by user, role, pair
 * or tenant.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.api.dto.RoleDto;
import com.valdanix.mus.entity.UserRole;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface UserRoleRepository extends JpaRepository<UserRole, String>,JpaSpecificationExecutor<UserRole>{

	List<UserRole> findByRoleId(String roleId);
	
	List<UserRole> findByUserId(String userId);

	UserRole findByUserIdAndRoleId(String userId, String roleId);

	/**
	 * Seven values in this order must match a RoleDto constructor; links to deleted roles vanish
	 * through the inner join.
	 */
	@Query("select new com.valdanix.mus.api.dto.RoleDto(r.id, r.createTime, r.lastUpdateTime, r.name, r.code, r.tenantId, r.type)  from Role r, UserRole ur where r.id=ur.roleId and ur.userId = ?1")
	List<RoleDto> findRoleByUserId(String userId);

	@Modifying
	@Transactional
	@Query("delete from UserRole ur where ur.userId = ?1")
	void deleteByUserId(String userId);
	
	@Modifying
	@Transactional
	@Query("delete from UserRole ur where ur.roleId = ?1")
	void deleteByRoleId(String roleId);

	@Modifying
	@Transactional
	@Query("delete from UserRole ur where ur.userId = ?1 and ur.roleId = ?2")
	void deleteByUserIdAndRoleId(String userId, String roleId);
	
	/**
	 * Resolves the tenant through Role, so it has to run before the tenant's roles are deleted.
	 */
	@Modifying
	@Transactional
	@Query("delete from UserRole where roleId in (select r.id from Role r where r.tenantId = ?1)")
	void deleteByTenantId(String tenantId);

}
