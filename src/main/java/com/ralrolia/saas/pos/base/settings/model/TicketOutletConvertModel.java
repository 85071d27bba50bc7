/*
 * Bundles five lists of ticket outlet data (the outlets themselves and their related devices,
 * dishes, tables and tickets) into one immutable-reference object. Values come in only through the
 * constructor, usually by way of the nested builder: builder() returns an empty builder, each
 * chained method stores one list, and build() passes whatever has been set to the constructor.
 * There are getters but no setters, yet the lists are kept by reference, so changing a list after
 * building changes what the model returns.
 */
package com.ralrolia.saas.pos.base.settings.model;

import lombok.ToString;

import java.util.List;

/**
 * Lombok generates the outer class's toString from the five list fields.
 */
@ToString
public class TicketOutletConvertModel {

    private List<TicketOutletModel> ticketOutletModels;

    private List<TicketOutletRelatedDeviceModel> ticketOutletRelatedDeviceModels;

    private List<TicketOutletRelatedDishModel> ticketOutletRelatedDishModels;

    private List<TicketOutletRelatedTableModel> ticketOutletRelatedTableModels;

    private List<TicketOutletRelatedTicketModel> ticketOutletRelatedTicketModels;

    /**
     * Stores each list exactly as passed, null included; no copy is made.
     */
    public TicketOutletConvertModel(List<TicketOutletModel> ticketOutletModels,
                                    List<TicketOutletRelatedDeviceModel> ticketOutletRelatedDeviceModels,
                                    List<TicketOutletRelatedDishModel> ticketOutletRelatedDishModels,
                                    List<TicketOutletRelatedTableModel> ticketOutletRelatedTableModels,
                                    List<TicketOutletRelatedTicketModel> ticketOutletRelatedTicketModels) {
        this.ticketOutletModels = ticketOutletModels;
        this.ticketOutletRelatedDeviceModels = ticketOutletRelatedDeviceModels;
        this.ticketOutletRelatedDishModels = ticketOutletRelatedDishModels;
        this.ticketOutletRelatedTableModels = ticketOutletRelatedTableModels;
        this.ticketOutletRelatedTicketModels = ticketOutletRelatedTicketModels;
    }

    /**
     * Each call returns a new builder with all five lists null.
     */
    public static TicketOutletConvertModelBuilder builder() {
        return new TicketOutletConvertModelBuilder();
    }

    public List<TicketOutletModel> getTicketOutletModels() {
        return ticketOutletModels;
    }

    public List<TicketOutletRelatedDeviceModel> getTicketOutletRelatedDeviceModels() {
        return ticketOutletRelatedDeviceModels;
    }

    public List<TicketOutletRelatedDishModel> getTicketOutletRelatedDishModels() {
        return ticketOutletRelatedDishModels;
    }

    public List<TicketOutletRelatedTableModel> getTicketOutletRelatedTableModels() {
        return ticketOutletRelatedTableModels;
    }

    public List<TicketOutletRelatedTicketModel> getTicketOutletRelatedTicketModels() {
        return ticketOutletRelatedTicketModels;
    }

    /**
     * Holds the five lists until build(); any list not set stays null in the built model.
     */
    public static class TicketOutletConvertModelBuilder {
        private List<TicketOutletModel> ticketOutletModels;
        private List<TicketOutletRelatedDeviceModel> ticketOutletRelatedDeviceModels;
        private List<TicketOutletRelatedDishModel> ticketOutletRelatedDishModels;
        private List<TicketOutletRelatedTableModel> ticketOutletRelatedTableModels;
        private List<TicketOutletRelatedTicketModel> ticketOutletRelatedTicketModels;

        /**
         * Can be called more than once; each call makes a new model, but those models share the
         * builder's list references.
         */
        public TicketOutletConvertModel build() {
            return new TicketOutletConvertModel(this.ticketOutletModels, this.ticketOutletRelatedDeviceModels, this.ticketOutletRelatedDishModels, this.ticketOutletRelatedTableModels, this.ticketOutletRelatedTicketModels);
        }

        /**
         * Stores the list and returns this builder so calls can be chained; a second call replaces
         * the earlier list.
         */
        public TicketOutletConvertModelBuilder ticketOutletModels(List<TicketOutletModel> ticketOutletModels) {
            this.ticketOutletModels = ticketOutletModels;
            return this;
        }

        public TicketOutletConvertModelBuilder ticketOutletRelatedDeviceModels(List<TicketOutletRelatedDeviceModel> ticketOutletRelatedDeviceModels) {
            this.ticketOutletRelatedDeviceModels = ticketOutletRelatedDeviceModels;
            return this;
        }

        public TicketOutletConvertModelBuilder ticketOutletRelatedDishModels(List<TicketOutletRelatedDishModel> ticketOutletRelatedDishModels) {
            this.ticketOutletRelatedDishModels = ticketOutletRelatedDishModels;
            return this;
        }

        public TicketOutletConvertModelBuilder ticketOutletRelatedTableModels(List<TicketOutletRelatedTableModel> ticketOutletRelatedTableModels) {
            this.ticketOutletRelatedTableModels = ticketOutletRelatedTableModels;
            return this;
        }

        public TicketOutletConvertModelBuilder ticketOutletRelatedTicketModels(List<TicketOutletRelatedTicketModel> ticketOutletRelatedTicketModels) {
            this.ticketOutletRelatedTicketModels = ticketOutletRelatedTicketModels;
            return this;
        }

        /**
         * Prints each list through its own toString, showing null for lists never set.
         */
        public String toString() {
            return "TicketOutletConvertModel.TicketOutletConvertModelBuilder(ticketOutletModels=" + this.ticketOutletModels + ", ticketOutletRelatedDeviceModels=" + this.ticketOutletRelatedDeviceModels + ", ticketOutletRelatedDishModels=" + this.ticketOutletRelatedDishModels + ", ticketOutletRelatedTableModels=" + this.ticketOutletRelatedTableModels + ", ticketOutletRelatedTicketModels=" + this.ticketOutletRelatedTicketModels + ")";
        }
    }
}
