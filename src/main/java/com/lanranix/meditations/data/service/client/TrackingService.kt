/*
 * Contract for sending one named analytics event with string key and value details.
 */
package com.lanranix.meditations.data.service.client

interface TrackingService {

    fun trackEvent(event: String, values: Map<String, String>)

}
