package com.pd.answer.protocol.student.configs;

/**
 * 通信协议相关配置
 * 
 */
public class PDProtocolConfigs {
}
