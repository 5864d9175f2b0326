/*
 * Collects filters as JPA Specifications, each one a LIKE or an equality on a named attribute, and
 * joins them with AND.
 */
package com.valdanix.mus.util;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.StringUtils;

/**
 * Gathers optional filters; a null or empty value adds none.
 */
public class CustomQuery<T> {

    public enum Condition {
        LIKE, EQUAL
    }

    private final List<Specification<T>> conditions = new ArrayList<>();

    public void add(String field, Condition condition, Object value) {
        // isEmpty is true only for null and the empty string, so a non-String value such as an
        // enum is added whenever it is not null.
        if (StringUtils.isEmpty(value)) {
            return;
        }
        if (condition == Condition.LIKE) {
            conditions.add((root, query, cb) -> cb.like(root.get(field), "%" + value + "%"));
        } else {
            conditions.add((root, query, cb) -> cb.equal(root.get(field), value));
        }
    }

    public Specification<T> toPredicate() {
        // Reads the conditions list only when the Specification is applied, so filters added after
        // this call still take effect; with no filters, the empty AND matches every row.
        return (root, query, cb) -> cb.and(conditions.stream().map(c -> c.toPredicate(root, query, cb)).toArray(Predicate[]::new));
    }
}
