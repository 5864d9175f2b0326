/*
 * Holds one node of a tree that callers build with add; children start as an empty list, so a leaf
 * carries an empty list rather than null, and children keep the order in which they were added.
 */
package com.valdanix.mus.util;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * One menu of the menu tree, with its children.
 */
@Getter
public class TreeNode {

    private String id;
    private String name;
    private String parentId;
    private Integer sort;
    private List<TreeNode> children = new ArrayList<>();

    public TreeNode(String id, String name, String parentId, Integer sort) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.sort = sort;
    }

    public void add(TreeNode child) {
        children.add(child);
    }
}
