/*
 * Carries one collected item as a mutable bean with a record type, a GenType, an app name, a ts
 * and endTs pair and an untyped content. Lombok generates the accessors, both constructors and a
 * builder.
 */
package com.ralrolia.saas.pos.common.emulate.dto;

import com.ralrolia.saas.pos.common.emulate.enums.RecordSourceEnum;
import com.ralrolia.saas.pos.common.emulate.enums.RecordTypeEnum;
import com.ralrolia.saas.pos.common.emulate.mock.GenType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CollectDTO {

	private RecordTypeEnum recordType;

	private GenType genType;

	/**
	 * @deprecated 不再使用
	 */
	@Deprecated
	private RecordSourceEnum source;

	private String appName;

	private Long ts;

	private Long endTs;

	/**
	 * Declared as Object, so readers must cast it to the runtime class that was stored.
	 */
	private Object content;

}
