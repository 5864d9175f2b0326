/*
 * Spring Data JPA access to Tenant rows, including a single-result lookup by tenant code.
 */
package com.valdanix.mus.dao;

import com.valdanix.mus.entity.Tenant;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TenantRepository extends JpaRepository<Tenant, String>,JpaSpecificationExecutor<Tenant>{
	
	Tenant findByCode(String code);

}
