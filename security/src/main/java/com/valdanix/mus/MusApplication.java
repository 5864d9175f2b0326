/*
 * Starts the Spring Boot application, scanning com.valdanix.mus and its subpackages for
 * components.
 */
package com.valdanix.mus;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MusApplication {

    public static void main(String[] args) {
        SpringApplication.run(MusApplication.class, args);
    }
}
