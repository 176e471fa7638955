/*
 * Model of one student report as the report endpoints return it. Gson writes straight into the
 * private fields, whose underscore names match the JSON keys, and the plain getters and setters
 * expose them. A nested PicDetail describes each attached picture. The class implements
 * Serializable, so a Report can go through Java object serialization.
 */
package com.torvivan.st.api.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * There is no serialVersionUID, so the JVM derives one from the class shape. Adding or changing
 * fields changes that id and breaks reading previously serialized instances.
 */
public class Report implements Serializable {


    /**
     * kind : 3
     * class_id : 1
     * content : 日志内容
     * create_time : 1483194225798
     * gain : 日志心得
     * id : 3
     * stu_id : 10001
     * stu_name : 学生
     * listPic : [{"body":1,"create_user":20001,"file_length":83299,"foreign_id":1,"id":1,"patch_url":"1/1/1/1/","pic_name":"1.jpg","version":"1"}]
     */

    private int kind;
    /**
     * Primitive ints default to 0, so a key missing from the response reads as 0 and can't be told
     * apart from a real 0.
     */
    private int class_id;
    private String content;
    /**
     * Must be a long: the sample 1483194225798 is beyond the int range.
     */
    private long create_time;
    private String gain;
    /**
     * id is int here while PicDetail.id is a boxed Long.
     */
    private int id;
    private int stu_id;
    private String stu_name;
    /**
     * Read from the listPic key. Gson leaves this null when the response has no listPic key, so
     * check it before iterating.
     */
    @SerializedName("listPic")
    private List<PicDetail> pic;

    /**
     * Returns 0 when the response had no kind key.
     */
    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * The getter names keep the underscore form of the JSON keys.
     */
    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw numeric value exactly as the server sent it.
     */
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * Report.
     */
    public List<PicDetail> getPic() {
        return pic;
    }

    /**
     * Stores the given reference as is; null is accepted.
     */
    public void setPic(List<PicDetail> pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // Prints pic under the label listPic, the JSON key, rather than the field name. Each
        // element prints through PicDetail.toString, and a null list prints as null.
        return "Report{" +
                "kind=" + kind +
                ", class_id=" + class_id +
                ", content='" + content + '\'' +
                ", create_time=" + create_time +
                ", gain='" + gain + '\'' +
                ", id=" + id +
                ", stu_id=" + stu_id +
                ", stu_name='" + stu_name + '\'' +
                ", listPic=" + pic +
                '}';
    }

    /**
     * Each picture has primitive int fields that default to 0 when missing, alongside boxed Long
     * fields that stay null.
     */
    public static class PicDetail {
        /**
         * body : 1
         * create_user : 20001
         * file_length : 83299
         * foreign_id : 1 --外键id
         * id : 1
         * patch_url : 1/1/1/1/ -- patch_url+version+pic_name 即图片路径
         * pic_name : 1.jpg
         * version : 1
         */

        private int body;
        /**
         * create_user is int, so a missing key reads as 0.
         */
        private int create_user;
        /**
         * file_length is a boxed Long, so it is null when the key is absent, unlike the int fields
         * beside it.
         */
        private Long file_length;
        private int foreign_id;
        /**
         * Boxed Long, while the enclosing Report uses an int id.
         */
        private Long id;
        private String patch_url;
        private String pic_name;
        private String version;

        public int getBody() {
            return body;
        }

        public void setBody(int body) {
            this.body = body;
        }

        public int getCreate_user() {
            return create_user;
        }

        public void setCreate_user(int create_user) {
            this.create_user = create_user;
        }

        /**
         * Can return null; unboxing it to long without a check throws NullPointerException.
         */
        public Long getFile_length() {
            return file_length;
        }

        public void setFile_length(Long file_length) {
            this.file_length = file_length;
        }

        public int getForeign_id() {
            return foreign_id;
        }

        public void setForeign_id(int foreign_id) {
            this.foreign_id = foreign_id;
        }

        /**
         * Can return null when the key was missing from the response.
         */
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getPatch_url() {
            return patch_url;
        }

        public void setPatch_url(String patch_url) {
            this.patch_url = patch_url;
        }

        public String getPic_name() {
            return pic_name;
        }

        public void setPic_name(String pic_name) {
            this.pic_name = pic_name;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // Null strings print as the text null, inside the same single quotes as other string
            // fields.
            return "PicDetail{" +
                    "body=" + body +
                    ", create_user=" + create_user +
                    ", file_length=" + file_length +
                    ", foreign_id=" + foreign_id +
                    ", id=" + id +
                    ", patch_url='" + patch_url + '\'' +
                    ", pic_name='" + pic_name + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }
}
