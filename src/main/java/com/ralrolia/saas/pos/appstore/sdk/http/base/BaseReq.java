/*
 * Base request holding an extInfo map of extra strings; Lombok generates accessors, constructors,
 * toString and a builder that subclasses extend.
 */
package com.ralrolia.saas.pos.appstore.sdk.http.base;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Data
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@SuperBuilder
public class BaseReq {

    public Map<String, String> extInfo;
}
