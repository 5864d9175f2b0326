package com.valdanix.mus.security;

import java.util.Arrays;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.vote.AffirmativeBased;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * HTTP Basic sign-in with a username and its tenant's id (UserDetailsImpl.getPassword()), which
 * picks the user of that name in that tenant; the voters decide every request. Tenants and app
 * keys are looked up before anyone signs in.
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

    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        auth.authenticationProvider(new AbstractUserDetailsAuthenticationProvider() {
            @Override
            protected UserDetails retrieveUser(String username, UsernamePasswordAuthenticationToken authentication) {
                return customUserService.loadUserByUsername(username, (String) authentication.getCredentials());
            }

            @Override
            protected void additionalAuthenticationChecks(UserDetails userDetails, UsernamePasswordAuthenticationToken authentication) {
                // retrieveUser found the user in the tenant whose id is the password.
            }
        });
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
