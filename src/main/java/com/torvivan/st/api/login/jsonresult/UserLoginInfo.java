/*
 * Gson target for the login response: a record id, the login time, and the logged-in user's
 * profile. toString on the profile lists every profile field.
 */
package com.torvivan.st.api.login.jsonresult;

public class UserLoginInfo {

    /**
     * id : 2
     * loginTime : 1483097558490
     * userData : {"id":1529007359990,"sex":0,"schoolId":-90,"roleType":2,"classId":33,"lastUpdateOnline":1483097096263,"headPicPath":"/usr/local/apache-tomcat-7.0.59/webapps/eshingweb/head_img/avatar-man.png"}
     */

    public Integer id;
    /**
     * Long is required because values exceed the int range; the sample 1483097558490 is far above
     * 2147483647.
     */
    public Long loginTime;
    /**
     * Stays null if the response has no userData key, so check it before reading the profile.
     */
    public UserDataBean userData;

    /**
     * Every field is a boxed type, so any key missing from the response reads as null rather than
     * 0.
     */
    public static class UserDataBean {

        /**
         * id : 1529007359990
         * sex : 0
         * schoolId : -90
         * roleType : 2
         * classId : 33
         * lastUpdateOnline : 1483097096263
         * headPicPath : /usr/local/apache-tomcat-7.0.59/webapps/eshingweb/head_img/avatar-man.png
         */

        public Long id;
        public String loginName;
        public String name;
        public Integer sex;
        public String mobile;
        public String email;
        /**
         * schoolId is -90 in the sample, so negative ids occur and must not be treated as absent.
         */
        public Long schoolId;
        public Integer roleType;
        public Long classId;
        public Long lastUpdateOnline;
        /**
         * In the sample this is a server file-system path, not a URL.
         */
        public String headPicPath;

        @Override
        public String toString() {
            // String concatenation turns null fields into the text null. String fields are wrapped
            // in single quotes, so an empty name prints as ''.
            return "UserDataBean{" +
                    "id=" + id +
                    ", loginName='" + loginName + '\'' +
                    ", name='" + name + '\'' +
                    ", sex=" + sex +
                    ", mobile='" + mobile + '\'' +
                    ", email='" + email + '\'' +
                    ", schoolId=" + schoolId +
                    ", roleType=" + roleType +
                    ", classId=" + classId +
                    ", lastUpdateOnline=" + lastUpdateOnline +
                    ", headPicPath='" + headPicPath + '\'' +
                    '}';
        }
    }
}
