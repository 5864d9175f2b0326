package com.valdanix.mus;

import static org.junit.Assert.assertEquals;

import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.UserDto;
import com.valdanix.mus.ui.client.IUserFeignClient;
import com.valdanix.mus.ui.example.MusClientExample;

import org.junit.Test;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The Feign clients of the ui module, set up as a calling service sets them up, against the
 * service.
 */
public class FeignClientTest extends MusTestSupport {

    @LocalServerPort
    private int port;

    @Test
    public void clientsCreateAUserAndReadItBack() {
        // Ribbon and Hystrix read their settings through Archaius, which the service's context set up
        // first in this JVM: it sees system properties, not the client context's settings.
        System.setProperty("mus.ribbon.listOfServers", "localhost:" + port);
        System.setProperty("hystrix.command.default.execution.isolation.thread.timeoutInMilliseconds", "10000");
        try (ConfigurableApplicationContext context = MusClientExample.start("localhost:" + port)) {
            MusClientExample.signIn(admin, tenantId);
            IUserFeignClient users = context.getBean(IUserFeignClient.class);
            String id = users.create(code + "-f", "pw", tenantId).getData().getId();
            assertEquals(code + "-f", users.findOne(id).getData().getUsername());

            PageDto<UserDto> page = users.page(tenantId, null, null, 1, 1, "username,asc").getData();
            assertEquals(2, page.getTotalElements());
            assertEquals(1, page.getPage());
            assertEquals(id, page.getContent().get(0).getId());
        }
    }
}
