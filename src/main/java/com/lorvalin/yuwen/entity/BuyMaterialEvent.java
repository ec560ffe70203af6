/*
 * Event that carries one material id, set in the constructor and readable only.
 */
package com.lorvalin.yuwen.entity;

public class BuyMaterialEvent {
    private int materialId;

    public BuyMaterialEvent(int materialId) {
        this.materialId = materialId;
    }

    public int getMaterialId() {
        return materialId;
    }
}
