/*
 * Spring Data JPA access to ThirdParty rows. It supports lookup by app key, fetching a tenant's
 * still-valid record, and a bulk delete by tenant.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.entity.ThirdParty;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface ThirdPartyRepository extends JpaRepository<ThirdParty, String>,JpaSpecificationExecutor<ThirdParty>{

	ThirdParty findByAppKey(String appKey);
	
	/**
	 * NOW() is evaluated by the database, so validity follows the database clock; a record whose
	 * dateTo equals that instant already counts as expired, and two valid records for one tenant
	 * make the call fail.
	 */
	@Query("select t from ThirdParty t where t.tenantId = ?1 and t.dateTo > NOW()")
	ThirdParty findValid(String tenantId);

	@Modifying
	@Transactional
	@Query("delete from ThirdParty t where t.tenantId = ?1")
	void deleteByTenantId(String tenantId);
}
