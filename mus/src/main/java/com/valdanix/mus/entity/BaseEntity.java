/*
 * Supplies every entity's string id, which Hibernate's uuid2 strategy generates as a UUID, and
 * stamps creation and update times through JPA lifecycle callbacks.
 */
package com.valdanix.mus.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.hibernate.annotations.GenericGenerator;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
public abstract class BaseEntity {

    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private Date createTime;

    private Date lastUpdateTime;

    @PrePersist
    void onCreate() {
        createTime = new Date();
        // Reuses the same Date so that a new row's two times are equal.
        lastUpdateTime = createTime;
    }

    @PreUpdate
    void onUpdate() {
        lastUpdateTime = new Date();
    }
}
