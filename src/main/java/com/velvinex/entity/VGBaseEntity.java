/*
 * An empty base type that the entity classes extend.
 */
package com.velvinex.entity;

public class VGBaseEntity {
}
