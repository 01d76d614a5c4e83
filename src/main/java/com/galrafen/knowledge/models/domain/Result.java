/*
 * Pairs a translation string with a Basic holding phonetic and explanations.
 */
package com.galrafen.knowledge.models.domain;

public class Result {
    public String translation;
    public Basic basic;
}
