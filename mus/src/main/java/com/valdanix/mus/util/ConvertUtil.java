/*
 * Converts through Spring's BeanUtils, copying the properties that match by name from each source
 * into a new instance of the target class.
 */
package com.valdanix.mus.util;

import com.valdanix.mus.api.dto.PageDto;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;

/**
 * Copies entities into the API's DTOs.
 */
public class ConvertUtil {

    public static <T> T copyProperties(Object source, Class<T> clazz) {
        // A null source gives null rather than an empty target.
        if (source == null) {
            return null;
        }
        // The target class needs a no-argument constructor.
        T target = BeanUtils.instantiateClass(clazz);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static <T> List<T> copyList(List<?> list, Class<T> clazz) {
        return list.stream().map(s -> copyProperties(s, clazz)).collect(Collectors.toList());
    }

    public static <T> PageDto<T> copyPage(Page<?> page, Class<T> clazz) {
        // Page numbers stay zero-based, as Spring Data reports them.
        return new PageDto<>(copyList(page.getContent(), clazz), page.getNumber(), page.getSize(), page.getTotalElements(), page.getTotalPages());
    }
}
