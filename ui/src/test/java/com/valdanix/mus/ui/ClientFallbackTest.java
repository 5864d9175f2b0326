/*
 * Checks that when mus cannot be reached, the Hystrix fallback answers findByCode with result code
 * 20001 instead of throwing.
 */
package com.valdanix.mus.ui;

import static org.junit.Assert.assertEquals;

import com.valdanix.mus.ui.client.ITenantFeignClient;
import com.valdanix.mus.ui.example.MusClientExample;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class ClientFallbackTest {

    @Test
    public void anUnreachableServiceIsAnsweredByTheFallback() throws IOException {
        int port;
        // Port 0 gets a free port from the system. The socket is closed before use, so the client
        // finds no server there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try (ConfigurableApplicationContext context = MusClientExample.start("localhost:" + port)) {
            assertEquals(20001, context.getBean(ITenantFeignClient.class).findByCode("acme").getCode());
        }
    }
}
