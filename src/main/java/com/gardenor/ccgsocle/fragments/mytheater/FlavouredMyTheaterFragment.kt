/*
 * Declares an abstract subclass of the base my-theater fragment that adds no members.
 */
package com.gardenor.ccgsocle.fragments.mytheater

import com.gardenor.ccgsocle.fragments.home.mytheater.BaseMyTheaterFragment

abstract class FlavouredMyTheaterFragment : BaseMyTheaterFragment()
