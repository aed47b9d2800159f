/*
 * A stateless singleton case of FavoriteAction, so every use refers to the same instance.
 */
package com.lanranix.meditations.presentation.viewmodels

object RemovedFavorite : FavoriteAction()
