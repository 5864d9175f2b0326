/*
 * A command-line client that builds a Spring context with no web server, using the Feign clients
 * of the client package and the beans of the callback package. The class is also the context's
 * RequestInterceptor and adds Basic sign-in to every request once signIn has stored credentials.
 * main looks the tenant up by code unsigned, signs in as the administrator with the tenant id as
 * the password, then calls login and list and prints each Result.
 */
package com.valdanix.mus.ui.example;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.TenantDto;
import com.valdanix.mus.ui.client.ITenantFeignClient;
import com.valdanix.mus.ui.client.IUserFeignClient;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;

import feign.RequestInterceptor;
import feign.RequestTemplate;
import feign.auth.BasicAuthRequestInterceptor;

/**
 * How another service calls mus: finds a tenant, checks its administrator's password and lists the
 * tenant's users.
 * Arguments: host:port of mus, tenant code, administrator name, administrator password.
 */
@EnableAutoConfiguration
@EnableFeignClients("com.valdanix.mus.ui.client")
@ComponentScan("com.valdanix.mus.ui.callback")
public class MusClientExample implements RequestInterceptor {

    /**
     * Static so that signIn, a static method, can reach the instance Spring creates. Volatile so
     * request threads, such as Hystrix ones, see the latest value.
     */
    private static volatile BasicAuthRequestInterceptor signIn;

    /**
     * Signs the following calls in as this user of this tenant.
     */
    public static void signIn(String username, String tenantId) {
        signIn = new BasicAuthRequestInterceptor(username, tenantId);
    }

    @Override
    public void apply(RequestTemplate template) {
        // Null until signIn, so requests made before it go out with no Authorization header.
        if (signIn != null) {
            signIn.apply(template);
        }
    }

    /**
     * A context holding the nine clients, calling mus at server (host:port).
     */
    public static ConfigurableApplicationContext start(String server) {
        // Ribbon sends the client named mus to the given server. Hystrix turns failures into
        // fallback results, with a 10-second timeout. WARN logging keeps the output down to the
        // printed lines.
        return new SpringApplicationBuilder(MusClientExample.class)
                .web(WebApplicationType.NONE)
                .properties("mus.ribbon.listOfServers=" + server,
                        "feign.hystrix.enabled=true",
                        "hystrix.command.default.execution.isolation.thread.timeoutInMilliseconds=10000",
                        "spring.main.allow-bean-definition-overriding=true",
                        "logging.level.root=WARN")
                .run();
    }

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = start(args[0])) {
            IUserFeignClient users = context.getBean(IUserFeignClient.class);
            // Sent before any sign-in.
            Result<TenantDto> tenant = print("findByCode", context.getBean(ITenantFeignClient.class).findByCode(args[1]));
            // The data is null when the tenant is not found or a fallback answered, and then no
            // sign-in is set.
            String tenantId = tenant.getData() == null ? null : tenant.getData().getId();
            if (tenantId != null) {
                signIn(args[2], tenantId);
            }
            // The credentials are checked as query values, apart from the Basic header.
            print("login", users.login(args[2], args[3]));
            // Listing with a null tenantId when the tenant was not found.
            print("list", users.list(tenantId, null, null));
        }
    }

    /**
     * Returns the result unchanged so a call can be printed and used in one expression.
     */
    private static <T> Result<T> print(String call, Result<T> result) {
        System.out.println(call + ": code=" + result.getCode() + " msg=" + result.getMsg() + " data=" + result.getData());
        return result;
    }
}
