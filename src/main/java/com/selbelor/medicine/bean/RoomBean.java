/*
 * Models a two-level tree in which each ListsBean is a department with its own list of
 * ChildrenBean entries, both levels carrying an id and a name. Only the top level has a selected
 * flag, so a screen can mark a department, while its children have no state of their own.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Departments (pub/departments), each with its sub-departments.
 */
public class RoomBean {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * selected is local list state only.
     */
    public static class ListsBean {
        private String id;
        private String name;
        /**
         * False for every freshly parsed row because the response does not set it, so fetching the
         * list again drops any selection.
         */
        private boolean selected;
        /**
         * Null, not an empty list, when the response has no children key for a department.
         */
        private List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
