package com.valdanix.mus.security;

import java.util.Arrays;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.vote.AffirmativeBased;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.crypto.password.NoOpPasswordEncoder;

/**
 * HTTP Basic sign-in with a username and its tenant's id (UserDetailsImpl.getPassword()); the
 * voters decide every request. Tenants and app keys are looked up before anyone signs in.
 */
@Configuration
@EnableWebSecurity
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {

    @Resource
    private CustomUserService customUserService;

    @Resource
    private AdminVoter adminVoter;

    @Resource
    private CommonVoter commonVoter;

    @SuppressWarnings("deprecation")
    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        auth.userDetailsService(customUserService).passwordEncoder(NoOpPasswordEncoder.getInstance());
    }

    @Override
    public void configure(WebSecurity web) {
        web.ignoring().antMatchers("/mus/tenant/**", "/mus/thirdparty/**");
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        http.csrf().disable()
                .httpBasic().and()
                .authorizeRequests().anyRequest().authenticated()
                .accessDecisionManager(new AffirmativeBased(Arrays.asList(adminVoter, commonVoter)));
    }
}
