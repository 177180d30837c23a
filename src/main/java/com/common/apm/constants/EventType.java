/*
 * The two kinds of APM error event: Java exceptions and U3D errors.
 */
package com.common.apm.constants;

/**
 * APM 错误事件类型
 */
public enum EventType {
    EXCEPTION_JAVA,
    ERROR_U3D
}
