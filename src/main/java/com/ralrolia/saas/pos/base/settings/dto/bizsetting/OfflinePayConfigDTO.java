/*
 * Carries an offline-payment configuration as an opaque string plus a version string, both
 * nullable. equals, hashCode and toString cover the two local fields. equals and hashCode skip
 * base-class state, while toString includes it.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

public class OfflinePayConfigDTO extends BaseBizSettingDTO {

    /**
     * 配置
     */
    private String config;

    /**
     * 配置版本
     */
    private String configVersion;


    /**
     * Two instances are equal only if both config and configVersion match, with null equal to
     * null; the first mismatch returns false.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof OfflinePayConfigDTO)) {
            return false;
        } else {
            OfflinePayConfigDTO other = (OfflinePayConfigDTO) o;
            // Checking canEqual on the other side keeps equals symmetric when a subclass narrows
            // its own equality.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$config = this.getConfig();
                Object other$config = other.getConfig();
                if (this$config == null) {
                    if (other$config != null) {
                        return false;
                    }
                } else if (!this$config.equals(other$config)) {
                    return false;
                }

                Object this$configVersion = this.getConfigVersion();
                Object other$configVersion = other.getConfigVersion();
                if (this$configVersion == null) {
                    if (other$configVersion != null) {
                        return false;
                    }
                } else if (!this$configVersion.equals(other$configVersion)) {
                    return false;
                }

                return true;
            }
        }
    }

    public String getConfig() {
        return this.config;
    }

    public String getConfigVersion() {
        return this.configVersion;
    }

    /**
     * Folds each field into a running result with multiplier 59, using 43 for null; with both
     * fields null the result is (1*59+43)*59+43 = 6061. It uses the same fields as equals, so
     * equal instances get equal hashes.
     */
    public int hashCode() {
        int result = 1;
        Object $config = this.getConfig();
        result = result * 59 + ($config == null ? 43 : $config.hashCode());
        Object $configVersion = this.getConfigVersion();
        result = result * 59 + ($configVersion == null ? 43 : $configVersion.hashCode());
        return result;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public String toString() {
        return "OfflinePayConfigDTO(super=" + super.toString() + ", config=" + this.getConfig() + ", configVersion=" + this.getConfigVersion() + ")";
    }

    /**
     * Accepts any OrderNoteContentDto-free check of type only: any OfflinePayConfigDTO or subclass
     * passes unless that subclass overrides this method.
     */
    public boolean canEqual(Object other) {
        return other instanceof OfflinePayConfigDTO;
    }
}
