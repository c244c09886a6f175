package com.applovin.mediation.openwrap;

import androidx.annotation.NonNull;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBImpression;
import com.pubmatic.sdk.openwrap.core.POBRequest;

import java.util.Map;

/**
 * Converts OpenWrap errors to MAX errors and copies MAX network settings onto OpenWrap requests
 * and impressions.
 */
public class OpenwrapAdapterError {

    @NonNull
    public static MaxAdapterError toMaxAdapterError(@NonNull POBError error) {
        MaxAdapterError maxAdapterError;
        // Codes not listed here become INTERNAL_ERROR. The order of the cases has no effect, since
        // a switch matches by value.
        switch (error.getErrorCode()) {
            case 1001:
                maxAdapterError = MaxAdapterError.BAD_REQUEST;
                break;
            case 1002:
                maxAdapterError = MaxAdapterError.NO_FILL;
                break;
            case 1003:
                maxAdapterError = MaxAdapterError.NO_CONNECTION;
                break;
            case 1011:
                maxAdapterError = MaxAdapterError.AD_EXPIRED;
                break;
            case 1004:
                maxAdapterError = MaxAdapterError.SERVER_ERROR;
                break;
            case 1005:
                maxAdapterError = MaxAdapterError.TIMEOUT;
                break;
            case 2002:
                maxAdapterError = MaxAdapterError.AD_NOT_READY;
                break;
            default:
                maxAdapterError = MaxAdapterError.INTERNAL_ERROR;
                break;
        }
        // The raw POBError code and message are kept beside the mapped category. For example, code
        // 1002 gives NO_FILL with code 1002 and the SDK's message.
        return new MaxAdapterError(maxAdapterError, error.getErrorCode(), error.getErrorMessage());
    }

    /**
     * For impression level params:
     *
     * @param impression A POBImpression object which would be required to fetch ads.
     * @param networkConfigs A Map containing the values to be set to the impression.
     */
    public static void setImpressionParams(@NonNull POBImpression impression, @NonNull Map<String, Object> networkConfigs) {
        // A key is applied only when its value has the expected type; a missing or wrongly typed
        // value leaves the impression unchanged, with no error.
        final Object pubMaticZoneId = networkConfigs.get("pm_zone_id");
        if (pubMaticZoneId instanceof String) {
            impression.setPMZoneId((String) pubMaticZoneId);
        }

        final Object testCreativeId = networkConfigs.get("pm_test_creative_id");
        if (testCreativeId instanceof String) {
            impression.setTestCreativeId((String) testCreativeId);
        }
    }

    /**
     * For network / request level params:
     *
     * @param request        A POBRequest object which would be required to fetch ads.
     * @param requestConfigs A Map containing the values to be set to the request.
     */
    public static void setRequestParams(@NonNull POBRequest request, @NonNull Map<String, Object> requestConfigs) {
        // For test mode
        Object testModeValue = requestConfigs.get("pm_test_mode");
        // A single boolean sets both test mode and bid summary, so they cannot be set separately
        // through this map.
        if (testModeValue instanceof Boolean) {
            final boolean isTestModeEnabled = (boolean) testModeValue;
            request.enableTestMode(isTestModeEnabled);
            request.enableBidSummary(isTestModeEnabled);
        }

        Object serverUrlValue = requestConfigs.get("pm_server_url");
        if (serverUrlValue instanceof String) {
            request.setAdServerUrl((String) serverUrlValue);
        }

        //Pubmatic Enable Response Debugging
        Object isResponseDebugging = requestConfigs.get("pm_enable_response_debugging");
        if (isResponseDebugging instanceof Boolean) {
            request.enableDebugState((Boolean) isResponseDebugging);
        }

        //Pubmatic Version Id
        Object versionValue = requestConfigs.get("pm_version_id");
        // Only a boxed Integer is accepted; a Long or a numeric String is ignored silently.
        if (versionValue instanceof Integer) {
            request.setVersionId((Integer) versionValue);
        }

        //Pubmatic Network Timeout
        Object networkTimeout = requestConfigs.get("pm_network_timeout");
        // Like the version id, the timeout must be an Integer and is passed on without a range
        // check.
        if (networkTimeout instanceof Integer) {
            request.setNetworkTimeout((Integer) networkTimeout);
        }
    }

}
