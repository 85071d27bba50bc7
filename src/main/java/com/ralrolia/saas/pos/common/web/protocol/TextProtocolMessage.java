/*
 * Models a text message whose header holds a URL line and an integer errno line, followed by a
 * blank line and a body of string arguments separated by CRLF. parseRequest reads that text and
 * toStringMessage writes it. parseResponse fills the arguments from a Java object's @TextOrder
 * fields in the order TextProtocolFields gives. toJavaObject writes the arguments back into those
 * fields by position.
 */
package com.ralrolia.saas.pos.common.web.protocol;

import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.TypeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * 文本协议消息对象
 */
public class TextProtocolMessage {
    /**
     * 正文标志
     */
    public static final String BODY_FLAG = "\r\n\r\n";
    /**
     * 正常
     */
    public static final Integer SAAS_ERRNO_OK = 0;
    /**
     * 错误
     */
    public static final Integer SAAS_ERRNO_ERR = -1;
    /**
     * 消息解析错误
     */
    public static final Integer SAAS_ERRNO_TEXT_PROTO_PARSE_FAIL = -1001;
    /**
     * 文本段分割符
     */
    public static final String SPLIT = "\r\n";
    /**
     * 解析错误异常
     */
    public static final TextProtocolMessage PARSE_ERR_MESSAGE = new TextProtocolMessage();
    private static final String EMPTY_STRING = "";
    private static final int LEN_LIMIT = 1024;


    static {
        // The shared error instance has an empty url, errno -1 and null arguments.
        PARSE_ERR_MESSAGE.url = EMPTY_STRING;
        PARSE_ERR_MESSAGE.errno = SAAS_ERRNO_ERR;
    }

    /**
     * 请求url
     */
    private String url;
    /**
     * 自定义状态码
     */
    private Integer errno;
    /**
     * 参数列表
     */
    private ArrayList<String> arguments;

    /**
     * 请求参数解析
     * <pre>
     * [URL | ERRNO | VALUE1 | VALUE2...]
     * </pre>
     *
     * @param content 请求字符串
     */
    public static TextProtocolMessage parseRequest(String content) {
        // Every malformed input returns null: empty text, no blank line, no line break in the
        // header, or an errno that is not an integer.
        if (content == null || content.isEmpty()) {
            return null;
        }
        // Only the first BODY_FLAG splits the header from the body; "a/b\r\n0\r\n\r\nx\r\ny" gives
        // url "a/b", errno 0 and arguments [x, y].
        int header_pos = content.indexOf(BODY_FLAG);
        if (header_pos < 0) {
            return null;
        }
        String head_str = content.substring(0, header_pos);
        String body_str = content.substring(header_pos + BODY_FLAG.length());

        TextProtocolMessage message = new TextProtocolMessage();
        header_pos = head_str.indexOf(SPLIT);
        if (header_pos < 0) {
            return null;
        }
        message.url = head_str.substring(0, header_pos);
        try {
            // Everything after the first line break must parse as an integer, so a third header
            // line or surrounding spaces make this fail and the method return null.
            message.errno = Integer.valueOf(head_str.substring(header_pos + SPLIT.length()));
        } catch (Exception e) {
            return null;
        }
        //body
        message.arguments = new ArrayList<String>();
        // A blank body gives an empty list, not null.
        if (body_str.trim().isEmpty()) {
            return message;
        } else {
            // String.split keeps empty arguments between separators but drops trailing empty ones.
            for (String argument_str : body_str.split(SPLIT)) {
                message.arguments.add(argument_str);
            }
        }
        return message;
    }

    /**
     * 构造响应消息
     *
     * @param javaObj 参数体
     */
    @SneakyThrows
    public static TextProtocolMessage parseResponse(boolean success, String url, Object javaObj) {
        TextProtocolMessage message = new TextProtocolMessage();
        message.url = url;
        // The errno is 0 on success and -1 otherwise; arguments stay null for a null or Void value
        // or for a class without @TextOrder fields.
        message.errno = success ? SAAS_ERRNO_OK : SAAS_ERRNO_ERR;
        if (javaObj == null) {
            //nothing body
            return message;
        }
        Class<?> javaClazz = javaObj.getClass();
        if (ObjectUtil.equals(javaClazz, Void.class)) {
            //no body
            return message;
        }
        //java class
        if (TypeUtil.isPrimitive(javaClazz)) {
            message.arguments = new ArrayList<String>(1);
            message.arguments.add(javaObj.toString());
            return message;
        }
        List<Field> textOrderFields = TextProtocolFields.getTextOrderFields(javaObj.getClass());
        if (textOrderFields == null || textOrderFields.isEmpty()) {
            return message;
        }
        message.arguments = new ArrayList<String>(textOrderFields.size());
        for (Field field : textOrderFields) {
            Object result = field.get(javaObj);
            // A null field still takes its position, as an empty string.
            result = result == null ? EMPTY_STRING : result;
            message.arguments.add(result.toString());
        }
        return message;
    }

    public ArrayList<String> getArguments() {
        return arguments;
    }

    public Integer getErrno() {
        return errno;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 按字段顺序将参数写入新建的对象
     */
    @SneakyThrows
    public Object toJavaObject(Class<?> javaObjClazz) {
        if (javaObjClazz == null) {
            return null;
        }
        // Needs an accessible no-argument constructor; reflection exceptions are rethrown
        // unchecked through @SneakyThrows.
        Object javaObj = javaObjClazz.newInstance();
        if (arguments == null || arguments.isEmpty()) {
            return javaObj;
        }
        List<Field> textOrderFields = TextProtocolFields.getTextOrderFields(javaObjClazz);
        if (textOrderFields == null || textOrderFields.isEmpty()) {
            return javaObj;
        }
        // The first argument goes to the lowest-ordered field. Surplus arguments are ignored,
        // fields beyond the arguments keep their defaults, and each field must accept a String
        // value.
        int index = 0;
        for (Field field : textOrderFields) {
            if (index >= arguments.size()) {
                break;
            }
            field.set(javaObj, arguments.get(index));
            index++;
        }
        return javaObj;
    }

    /**
     * 序列化->"String"
     */
    public String toStringMessage() {
        // A null url is written as empty and a null errno as -1, keeping the header layout
        // parseRequest expects.
        StringBuilder sbr = new StringBuilder(url == null ? EMPTY_STRING : url);
        sbr.append(SPLIT);
        sbr.append(errno == null ? SAAS_ERRNO_ERR : errno);
        sbr.append(BODY_FLAG);
        if (arguments != null && !arguments.isEmpty()) {
            for (int i = 0; i < arguments.size(); i++) {
                String item = arguments.get(i);
                sbr.append(item);
                // Arguments are joined with no trailing separator; an argument that contains CRLF
                // splits into several when parseRequest reads it back, and a trailing empty
                // argument is dropped.
                if (i < arguments.size() - 1) {
                    sbr.append(SPLIT);
                }
            }
        }

        return sbr.toString();
    }


}
