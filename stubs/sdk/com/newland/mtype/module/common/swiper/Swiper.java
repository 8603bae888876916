// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.swiper.Swiper: reads the magnetic stripe.
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.Module;
import com.newland.mtype.module.common.pin.WorkingKey;

public interface Swiper extends Module {
    SwipResult readEncryptResult(SwiperReadModel[] models, WorkingKey key, String algorithm);
}
