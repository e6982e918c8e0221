/*
 * Callback delivering one chosen address as three non-null parts at once: province, city and area
 * entities.
 */
package com.Ralbebex

import com.model.mine.AreaEntity
import com.model.mine.CityEntity
import com.model.mine.ProvinceEntity

interface SelectAddressListener {

    fun selectProvince(checkProvince: ProvinceEntity, checkCity: CityEntity, checkCounty: AreaEntity)
}
