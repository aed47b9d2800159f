/*
 * A single stateless FavoriteAction case that marks an added favorite.
 */
package com.lanranix.meditations.presentation.viewmodels

object AddedFavorite : FavoriteAction()
