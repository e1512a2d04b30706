/*
 * Read-only Gson tree for one cart item, holding item_id, sku, qty and a product_option block. The
 * nested types mirror the JSON path product_option.extension_attributes, whose two lists hold
 * custom option pairs and configurable option pairs. Reading an option means walking
 * getProductOption(), then getExtensionAttributes(), then one of the lists. Any level can be null
 * when the JSON omits it.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class itemdataModel {

    @SerializedName("item_id")
    @Expose
    private Integer itemId;

    @SerializedName("sku")
    @Expose
    private String sku;

    /**
     * Boxed Integer, so an absent qty yields null instead of 0.
     */
    @SerializedName("qty")
    @Expose
    private Integer qty;

    @SerializedName("product_option")
    @Expose
    private ProductOption productOption;

    public Integer getItemId() {
        return itemId;
    }

    public String getSku() {
        return sku;
    }

    public Integer getQty() {
        return qty;
    }

    public ProductOption getProductOption() {
        return productOption;
    }

    /**
     * Wrapper level matching product_option, which holds nothing but extension_attributes.
     */
    public static class ProductOption {

        @SerializedName("extension_attributes")
        @Expose
        private ExtensionAttributes extensionAttributes;

        public ExtensionAttributes getExtensionAttributes() {
            return extensionAttributes;
        }

        public static class ExtensionAttributes {

            @SerializedName("custom_options")
            @Expose
            private List<CustomOption> customOptions;

            /**
             * Reuses the top-level ConfigurableItemOption mapping, whose option_value is an
             * Integer.
             */
            @SerializedName("configurable_item_options")
            @Expose
            private List<ConfigurableItemOption> configurableItemOptions;

            public List<CustomOption> getCustomOptions() {
                return customOptions;
            }

            public List<ConfigurableItemOption> getConfigurableItemOptions() {
                return configurableItemOptions;
            }

            /**
             * Both fields here are Strings, unlike ConfigurableItemOption, where option_value is
             * an Integer.
             */
            public static class CustomOption {

                @SerializedName("option_id")
                @Expose
                private String optionId;

                @SerializedName("option_value")
                @Expose
                private String optionValue;

                public String getOptionId() {
                    return optionId;
                }

                public String getOptionValue() {
                    return optionValue;
                }
            }
        }
    }
}
