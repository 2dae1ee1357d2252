package com.torvelix.droid.model.entity;

/**
 * 已解决问题数（无字段被读取）
 */
public class SolvedEntity {
}
