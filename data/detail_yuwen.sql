-- detail_yuwen.db (downloaded package): explanations of characters and words. zhujie and wys are
-- plain HTML here; build.py stores them AES-encrypted as CryptoUtils.decrypt reads them.
-- style_cizu / style_zi: the page style for each text size (SettingTable 1 small, 2 medium, 3 large).
CREATE TABLE detail (_id INTEGER PRIMARY KEY, word TEXT, zhujie BLOB, wys BLOB);
CREATE TABLE style_cizu (_id INTEGER PRIMARY KEY, css TEXT);
CREATE TABLE style_zi (_id INTEGER PRIMARY KEY, css TEXT);
INSERT INTO style_cizu VALUES (1, '<style>body{font-size:15px;color:#333333}</style>'), (2, '<style>body{font-size:18px;color:#333333}</style>'), (3, '<style>body{font-size:21px;color:#333333}</style>');
INSERT INTO style_zi VALUES (1, '<style>body{font-size:15px;color:#333333}</style>'), (2, '<style>body{font-size:18px;color:#333333}</style>'), (3, '<style>body{font-size:21px;color:#333333}</style>');
INSERT INTO detail (word, zhujie) VALUES
 ('月', '<p>yuè</p><p>1. 月亮。如：明月、月光。</p><p>2. 一年分十二个月。</p>'),
 ('明', '<p>míng</p><p>1. 亮。如：明月。</p><p>2. 清楚。如：说明。</p>'),
 ('地', '<p>dì</p><p>1. 地面。如：地上。</p>'),
 ('春', '<p>chūn</p><p>1. 一年的第一个季节。如：春天。</p>'),
 ('花', '<p>huā</p><p>1. 植物开的花。如：花朵。</p>'),
 ('雨', '<p>yǔ</p><p>1. 从云里落下的水滴。如：下雨。</p>'),
 ('白', '<p>bái</p><p>1. 像雪的颜色。如：白云。</p>'),
 ('水', '<p>shuǐ</p><p>1. 无色无味的液体。如：河水。</p>'),
 ('毛', '<p>máo</p><p>1. 动植物身上长的细丝。如：羽毛。</p>'),
 ('山', '<p>shān</p><p>1. 地面上高起的部分。如：大山。</p>'),
 ('人', '<p>rén</p><p>1. 会说话、会劳动的高等动物。如：大人。</p>'),
 ('看', '<p>kàn</p><p>1. 用眼睛看东西。如：看见。</p>'),
 ('明月', '<p>míng yuè</p><p>明亮的月亮。</p>'),
 ('地上', '<p>dì shàng</p><p>地面上。</p>'),
 ('故乡', '<p>gù xiāng</p><p>出生或长期住过的地方。</p>'),
 ('春天', '<p>chūn tiān</p><p>一年的第一个季节。</p>'),
 ('花朵', '<p>huā duǒ</p><p>花的总称。</p>'),
 ('风雨', '<p>fēng yǔ</p><p>风和雨。</p>'),
 ('白云', '<p>bái yún</p><p>白色的云。</p>'),
 ('绿色', '<p>lǜ sè</p><p>像草和树叶那样的颜色。</p>'),
 ('红花', '<p>hóng huā</p><p>红色的花。</p>'),
 ('远近', '<p>yuǎn jìn</p><p>远处和近处。</p>'),
 ('山水', '<p>shān shuǐ</p><p>山和水，也指风景。</p>'),
 ('大人', '<p>dà rén</p><p>成年人。</p>');
