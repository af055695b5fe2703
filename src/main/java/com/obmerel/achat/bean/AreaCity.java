/*
 * Describes a two-level tree: a list of DataBean entries, each with a name, a string id and a list
 * of ChildrenBean entries. ChildrenBean carries only a name and an id, so nesting stops at the
 * second level.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class AreaCity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String id;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
