/*
 * Sealed root of favorite actions such as AddedFavorite, so when checks over it can be exhaustive.
 */
package com.lanranix.meditations.presentation.viewmodels

sealed class FavoriteAction
