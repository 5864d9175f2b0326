/*
 * Base class for the integration tests, which run the whole Spring Boot app on a random port and
 * call it over HTTP through TestRestTemplate. Before each test, createTenant fills code, admin and
 * tenantId, and the helpers rely on that order: call signs a user in with tenantId as the Basic
 * password. data and refused unwrap the Result envelope, which always comes back with HTTP 200.
 * get and post call as the tenant's administrator and insist on success. seeded and userWithRole
 * build on these to find seeded rows and to make users with roles.
 */
package com.valdanix.mus;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.valdanix.dto.Result;

import java.util.UUID;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Each test starts from a new tenant, created over HTTP, and calls the service as its
 * administrator, who signs in with its username and the tenant's id.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class MusTestSupport {

    /**
     * Spring Boot points this template at the running server's root, so call can pass relative
     * paths; it returns 4xx answers as responses instead of throwing.
     */
    @Autowired
    protected TestRestTemplate rest;

    /**
     * Random per test, so tenants from earlier tests never trip the duplicate-code rule that
     * RulesTest checks.
     */
    protected String code;
    protected String admin;
    protected String tenantId;

    @Before
    public void createTenant() {
        // A UUID string starts with 8 hex digits before its first hyphen, so the code is "t" plus
        // those 8, e.g. "t3f2a9c1b".
        code = "t" + UUID.randomUUID().toString().substring(0, 8);
        // E.g. "t3f2a9c1b-admin".
        admin = code + "-admin";
        // Sent with no sign-in because the tenant and its id do not exist yet. "secret" is the
        // password the login test checks.
        tenantId = data(call(HttpMethod.POST, null, "/mus/tenant/create", "code", code, "name", code, "adminname", admin, "password", "secret")).get("id").asText();
    }

    /**
     * Params are name, value pairs sent in the query; a null user sends no sign-in.
     */
    protected ResponseEntity<JsonNode> call(HttpMethod method, String user, String path, String... params) {
        UriComponentsBuilder uri = UriComponentsBuilder.fromPath(path);
        // params must come in pairs, and an odd count throws on params[i + 1]. A repeated name,
        // such as buttonIds twice, sends two values for one parameter.
        for (int i = 0; i < params.length; i += 2) {
            uri.queryParam(params[i], params[i + 1]);
        }
        HttpHeaders headers = new HttpHeaders();
        if (user != null) {
            // The tenant id, not the user's password, is the Basic password. Without this header
            // the service answers 401.
            headers.setBasicAuth(user, tenantId);
        }
        // The body is read as a JsonNode, so the same call serves success, refusal and 401/403
        // answers.
        return rest.exchange(uri.toUriString(), method, new HttpEntity<>(headers), JsonNode.class);
    }

    protected JsonNode data(ResponseEntity<JsonNode> response) {
        // Refusals also arrive with HTTP 200, so only the code field tells them apart. The whole
        // body is the failure message.
        assertEquals(200, response.getStatusCodeValue());
        assertEquals(response.getBody().toString(), Result.SUCCESS, response.getBody().get("code").asInt());
        // Can be a JSON null node, as findByCode returns after the tenant is deleted.
        return response.getBody().get("data");
    }

    protected String refused(ResponseEntity<JsonNode> response) {
        assertEquals(200, response.getStatusCodeValue());
        // Returns the msg field so tests can compare the exact refusal text.
        assertEquals(Result.FAILD, response.getBody().get("code").asInt());
        return response.getBody().get("msg").asText();
    }

    protected JsonNode get(String path, String... params) {
        return data(call(HttpMethod.GET, admin, path, params));
    }

    protected JsonNode post(String path, String... params) {
        return data(call(HttpMethod.POST, admin, path, params));
    }

    protected String id(JsonNode node) {
        return node.get("id").asText();
    }

    /**
     * The id of the tenant's seeded menu or button with this code.
     */
    protected String seeded(String kind, String seedCode) {
        // The page is filtered by code, up to 100 rows. Only a row whose code equals seedCode
        // exactly is taken, so any other rows the filter returns are skipped.
        for (JsonNode row : get("/mus/" + kind + "/page", "tenantId", tenantId, "code", seedCode, "size", "100").get("content")) {
            if (seedCode.equals(row.get("code").asText())) {
                return id(row);
            }
        }
        // Fails the test, naming the code that was not found.
        throw new AssertionError(seedCode);
    }

    /**
     * A new user of the tenant holding a new role with the given code; returns the username.
     */
    protected String userWithRole(String roleCode) {
        // E.g. "t3f2a9c1b-administrator". The role's name and code are both roleCode.
        String username = code + "-" + roleCode;
        String userId = id(post("/mus/user/create", "username", username, "password", "pw", "tenantId", tenantId));
        String roleId = id(post("/mus/role/create", "tenantId", tenantId, "name", roleCode, "code", roleCode));
        // Only the username is returned, because call signs in with tenantId as the password.
        post("/mus/userrole/addUserRole", "userId", userId, "roleId", roleId);
        return username;
    }
}
