package com.torvivan.st.data.entity.msg;

/**
 * Answer of msgJson/pageMsgSchInfo. No screen reads it, so it maps no fields.
 */
public class MsgSchForm {
}
