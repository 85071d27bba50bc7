/*
 * Maps each publish-type code string to its Chinese description; getDesc compares the code against
 * the three constants in turn and returns the first match.
 */
package com.ralrolia.saas.pos.appstore.sdk.http.resp

/**
 * 发布类型
 */
enum class PublishEnumType(var code: String, var desc: String) {
    TEST_PUBLISH("test_publish", "内侧发布"),
    NORMAL_PUBLISH("normal_publish", "正常发布"),
    REVERT_PUBLISH("revert_publish", "回滚发布");
    companion object {
        @JvmStatic
        fun getDesc(code: String): String {
            if (code == TEST_PUBLISH.code) {
                return TEST_PUBLISH.desc
            } else if (code == NORMAL_PUBLISH.code) {
                return NORMAL_PUBLISH.desc
            } else if (code == REVERT_PUBLISH.code) {
                return REVERT_PUBLISH.desc
            }
            // Any code that matches none of the three constants gets NORMAL_PUBLISH's description
            // rather than an error.
            return NORMAL_PUBLISH.desc
        }
    }
}
