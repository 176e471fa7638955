package com.torvivan.st.data.entity.msg;

/**
 * Answer of msgJson/getMsgSchInfo. No screen reads it, so it maps no fields.
 */
public class MsgSchInfoVo {
}
