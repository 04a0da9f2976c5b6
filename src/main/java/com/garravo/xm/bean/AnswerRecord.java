/*
 * Declares an empty class with no fields and no methods of its own.
 */
package com.garravo.xm.bean;

public class AnswerRecord {
}
