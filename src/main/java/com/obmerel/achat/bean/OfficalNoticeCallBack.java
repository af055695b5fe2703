/*
 * One page of official notices: DataBean holds the ListBean list and the total page count. Each
 * ListBean is a MultiItemEntity, so a multi-type adapter reads its itemType to choose the row
 * layout. Each notice carries an id, type, picture, link, title, content and creation time.
 */
package com.obmerel.achat.bean;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OfficalNoticeCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean implements MultiItemEntity {

            private int noticeId;
            private int noticeType;
            private String picture;
            private String noticeUrl;
            /**
             * A boxed Integer, so it can be null; unboxing it into an int without a null check
             * throws NullPointerException.
             */
            private Integer createdAt;
            /**
             * No setter exists, so the layout type comes only from the filled data and defaults to
             * 0.
             */
            private int itemType;
            private String title;
            private String content;

            public int getNoticeId() {
                return noticeId;
            }

            public int getNoticeType() {
                return noticeType;
            }

            public String getPicture() {
                return picture;
            }

            public String getNoticeUrl() {
                return noticeUrl;
            }

            public Integer getCreatedAt() {
                return createdAt;
            }

            public int getItemType() {
                return itemType;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
