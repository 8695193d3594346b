/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.ralnevio.dasuichang.data.entity;

public class TaskInfoEntity {
}
