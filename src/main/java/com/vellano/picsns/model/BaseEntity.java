package com.vellano.picsns.model;

import java.io.Serializable;

/**
 * 实体基类: what a scanned card can carry (a user).
 */
public abstract class BaseEntity implements Serializable {
}
