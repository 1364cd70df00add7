/*
 * Three names in this package for the one common ChannelHelper.
 */
package unnamed

typealias ChannelHelper = com.garrilix.common.util.ChannelHelper
typealias ChannelUtils = com.garrilix.common.util.ChannelHelper
typealias ChannelHolder = com.garrilix.common.util.ChannelHelper
